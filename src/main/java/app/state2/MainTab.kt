package app.state2

/**
 * A top-level cloud-recording tab (All, For You, Barking, ...).
 */
interface MainTab : PrioritizedPage
