// Stand-in for the host: a literal text or a translation key with arguments (%s, %1$s; %% is %), and a colour.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
	final String text;
	final String key;
	final Object[] args;
	ChatFormatting format;

	MutableComponent(String text, String key, Object[] args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	public MutableComponent withStyle(ChatFormatting format) {
		// Replaces any earlier format; the game combines them.
		this.format = format;
		return this;
	}

	@Override
	public Integer getColor() {
		return format == null ? null : format.getColor();
	}

	@Override
	public String getString() {
		if (key == null) return text;
		Matcher m = ARG.matcher(Language.getInstance().getOrDefault(key));
		StringBuilder sb = new StringBuilder();
		int next = 0;
		while (m.find()) {
			if (m.group(2).equals("%")) {
				m.appendReplacement(sb, "%");
				continue;
			}
			int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
			// A missing argument gives empty text; the game treats it as a format error.
			Object a = i < args.length ? args[i] : "";
			m.appendReplacement(sb, Matcher.quoteReplacement(a instanceof Component c ? c.getString() : String.valueOf(a)));
		}
		return m.appendTail(sb).toString();
	}

	@Override
	public String toString() {
		return getString();
	}
}
