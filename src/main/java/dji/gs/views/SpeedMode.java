/*
 * Speed presets for the state bar; StateBarView maps SLOW, MEDIUM and FAST to factors 2, 4 and 8.
 */
package dji.gs.views;

enum SpeedMode {
  FAST,
  SLOW,
  MEDIUM
}
