// Stand-in for the OMID view tree walker inside the Huawei ads SDK (com.iab.omid.library.huawei), not served here: walks nothing.
package com.iab.omid.library.huawei.walking;

public class TreeWalker {
    private static final TreeWalker INSTANCE = new TreeWalker();

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    /** Pause. */
    public void g() {
    }

    /** Start or resume. */
    public void h() {
    }

    /** Stop. */
    public void j() {
    }
}
