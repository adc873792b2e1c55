/*
 * The kinds of route a search can plan.
 */
package com.skt.tmap.engine.navigation.route;

public enum RoutePlanType {
    Traffic_MinTime,
    Traffic_Free,
    Shortest_ChargedAndFree,
    Traffic_Highway,
    Traffic_GeneralRoad,
    Traffic_AvoidSchoolZone
}
