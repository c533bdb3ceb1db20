// Stand-in for the host: one line of text with its colour (null: the caller's colour).
package net.minecraft.util;

public record FormattedCharSequence(String text, Integer color) {
}
