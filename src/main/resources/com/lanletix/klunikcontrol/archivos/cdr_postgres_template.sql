-- Plantilla (PostgreSQL): crea la tabla del registro de llamadas con su clave.
-- Añada las columnas de los campos que desee registrar ("Ver campos disponibles")
-- e indique el nombre de la tabla en el campo "Tabla".
CREATE TABLE cdr (
  id SERIAL PRIMARY KEY
);
