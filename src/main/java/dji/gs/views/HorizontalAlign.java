/*
 * Three horizontal alignment choices: left, middle and right.
 */
package dji.gs.views;

/**
 * 水平对齐方式
 * 
 */
public enum HorizontalAlign
{
  LEFT,
  MID,
  RIGHT;

}
