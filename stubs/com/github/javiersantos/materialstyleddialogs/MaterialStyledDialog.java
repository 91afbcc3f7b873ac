/* Stand-in for the MaterialStyledDialogs library, which no registry here serves: the app only declares a Builder field. */
package com.github.javiersantos.materialstyleddialogs;

public class MaterialStyledDialog {

    public static class Builder {
    }
}
