/*
 * Turns an enum constant into display text. It builds a resource key from the enum's type name
 * without its package and from the constant's name, then asks a string bundle that GWT creates.
 * Null input and keys with no entry fall back without an error.
 */
package com.soltevo.vcenter2.common.ui;

import com.google.gwt.core.client.GWT;
import com.dalritra.devicemgt.model.DriveType;
import com.soltevo.vcenter2.common.ui.resources.ModelStrings;

import java.util.MissingResourceException;

/**
 * Display text for the values of the model enums, looked up in ModelStrings under the key
 * EnumName_constant (for example StorageSystemStatus_optimal).
 */
public class ModelResource {

	/**
	 * Created once through GWT.create and shared by every call.
	 */
	private static final ModelStrings strings = (ModelStrings) GWT.create(ModelStrings.class);

	/**
	 * The text of an enum value; a value without a key shows its own name, and null shows nothing.
	 */
	public static String getModelString(Enum<?> value) {
		if (value == null) {
			return "";
		}
		String type = value.getDeclaringClass().getName();
		// getDeclaringClass gives the enum type even for a constant with its own body, and only
		// the package up to the last dot is cut. DriveType.sas gives DriveType_sas, but a constant
		// of an enum nested in a class Outer keeps the Outer$ part of the name.
		String key = type.substring(type.lastIndexOf('.') + 1) + "_" + value.name();
		try {
			return strings.getString(key);
		} catch (MissingResourceException e) {
			return value.name();
		}
	}

	/**
	 * The text of a drive type. Each type, hard disk or SSD, has a text of its own, so the types of
	 * an array that mixes them (isMixed) read apart without a further mark.
	 */
	public static String getModelStringForDriveType(DriveType type, boolean isMixed) {
		return getModelString(type);
	}
}
