/*
 * Holds a name and an address parsed from one whitespace-separated line, plus a value, a label and
 * a flag that are set later through setters.
 */
package com.lanletix.klunikcontrol.auxiliar;

/**
 * Clase auxiliar para relacionar conceptos. Se construye a partir de una
 * línea con dos campos separados por espacios y guarda además un valor y una
 * etiqueta asociados.
 */
public class TokenPair {
    private final String name;
    private final String address;
    private String value;
    private String label;
    private boolean flagged;

    public TokenPair (String token) {
        String[] fields = token.split("\\s+");
        this.name = fields[0];
        this.address = fields[1];
        this.flagged = false;
    }

    public final String getName() {
        return name;
    }

    public final String getAddress() {
        return address;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Devuelve el valor del campo precedido por un caracter '_' para poder
     * reconocerlo mejor en el texto final.
     *
     * @return El valor con el prefijo '_'.
     */
    public final String getPrefixedValue() {
        // Until setValue is called the value is null, so this returns "_null".
        return "_"+value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final void setFlagged(boolean flag) {
        this.flagged = flag;
    }
}
