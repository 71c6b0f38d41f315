package app.state2

/**
 * A second-level cloud-recording tab under a main tab (Eating, Howling, ...).
 */
interface SubTab : PrioritizedPage
