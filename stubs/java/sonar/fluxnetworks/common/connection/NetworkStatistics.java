// Stand-in for Flux Networks, see README: a small working replacement, with only the members that are called.
package sonar.fluxnetworks.common.connection;

public class NetworkStatistics {
    public long energyInput;
    public long energyOutput;
    public long totalEnergy;
}
