/*
 * Base for list rows; rows in a row with equal sectionName are grouped into one section.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

public class SectionItem {
    public String sectionName;
}
