// Stand-in for the host.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
	private final Attribute attribute;
	private double baseValue;
	private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();

	public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
		this.attribute = attribute.value();
		this.baseValue = baseValue;
	}

	public double getBaseValue() { return baseValue; }
	public void setBaseValue(double value) { baseValue = value; }

	public double getValue() {
		double value = baseValue;
		for (AttributeModifier m : modifiers.values())
			value += m.amount();
		return attribute.sanitizeValue(value);
	}

	public void addPermanentModifier(AttributeModifier modifier) {
		if (modifiers.putIfAbsent(modifier.id(), modifier) != null)
			throw new IllegalArgumentException("Modifier is already applied on this attribute!");
	}

	public void removeModifier(ResourceLocation id) {
		modifiers.remove(id);
	}
}
