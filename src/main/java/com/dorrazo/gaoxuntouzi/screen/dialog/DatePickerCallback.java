/*
 * The month is 0-based, so January arrives as 0 and December as 11.
 */
package com.dorrazo.gaoxuntouzi.screen.dialog;

/** Told the date picked (month 0-based, as DatePicker gives it). */
public interface DatePickerCallback {
	void onDatePicked(int year, int monthOfYear, int dayOfMonth);
}
