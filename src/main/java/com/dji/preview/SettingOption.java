/*
 * One choice in a SettingItem: label, normal and selected icons, and the value that setValue
 * matches. The row images stay -1 until assigned.
 */
package com.dji.preview;

public class SettingOption {
	public String label = " ";
	public int icon;
	public int selectedIcon;
	public int normalImage = -1;
	public int selectedImage = -1;
	public int value;
	public SettingOption(String _label, int _icon, int _selectedIcon, int _value){
		label = _label;
		icon = _icon;
		selectedIcon = _selectedIcon;
		value = _value;
	}
}
