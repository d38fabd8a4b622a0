/*
 * Resolves the host name held in the owning SubnetCalculator's hostInput and returns the owner's
 * formatted text for it; all state lives in the owner.
 */
package com.lanletix.klunikcontrol.auxiliar;

/**
 * Implementa la resolución de nombres para el Calculador de Subredes.
 */
public final class ResolverView {
    private SubnetCalculator owner;

    ResolverView(SubnetCalculator owner) {
        this.owner = owner;
    }

    /**
     * Toma el nombre de la entrada y muestra los resultados.
     *
     * @return Resultado de la resolución ya formateado.
     */
    public final String resolve() {
        return owner.formatResult(owner.lookupHost(owner.hostInput));
    }
}
