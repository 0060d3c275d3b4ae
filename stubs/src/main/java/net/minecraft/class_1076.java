// Stand-in for Minecraft's LanguageManager: the selected language code.
package net.minecraft;

public class class_1076 {
    public String code = "en_us";

    public String method_4669() { return code; }
}
