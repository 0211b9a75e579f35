/*
 * Holds int constants naming attribute entries, mostly a font-related group; each value is a
 * compile-time constant that javac inlines into callers.
 */
package app.resources;

public final class Attr {

    public static final int alpha=2130903084;


    public static final int drawerLayoutStyle=2130903398;
    public static final int elevation=2130903406;


    public static final int font=2130903490;
    /**
     * The values run consecutively from 2130903492 to 2130903497, and fontStyle resumes at
     * 2130903499.
     */
    public static final int fontProviderAuthority=2130903492;
    public static final int fontProviderCerts=2130903493;
    public static final int fontProviderFetchStrategy=2130903494;
    public static final int fontProviderFetchTimeout=2130903495;
    public static final int fontProviderPackage=2130903496;
    public static final int fontProviderQuery=2130903497;
    public static final int fontStyle=2130903499;
    public static final int fontVariationSettings=2130903500;
    public static final int fontWeight=2130903501;

    public static final int ttcIndex=2130904138;
}
