/*
 * ConnectionSettings returns IMPERIAL for a stored unit "0" and METRIC otherwise.
 */
package settings;

public enum DistanceUnit {
	IMPERIAL, METRIC
}
