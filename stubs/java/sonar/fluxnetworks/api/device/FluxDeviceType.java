// Stand-in for Flux Networks, see README: a small working replacement, with only the members that are called.
package sonar.fluxnetworks.api.device;

public enum FluxDeviceType {
    PLUG, POINT, STORAGE, CONTROLLER
}
