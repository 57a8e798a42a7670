/*
 * Defines the string ids for the seven goals and their tasks. Each task id is its goal's id
 * followed by a task number, such as G03T05 for the Eclair goal's fifth task.
 */
package com.obnomex.mobile.meow.goals;

public interface GoalsTasksKeys
{
    /*Goal ids*/
    public static final String HONEYCOMB = "G06";
    /**
     * Goal ids key GoalsController's goalsMap, the persisted completed-task lookup and the goal
     * text properties.
     */
    public static final String ICE_CREAM_SANDWICH = "G07";
    public static final String DONUT = "G02";
    public static final String GINGERBREAD = "G05";
    /**
     * Play order comes from GoalsController, not from the order of these declarations.
     */
    public static final String CUPCAKE = "G01";
    public static final String FROZEN_YOGURT = "G04";
    public static final String ECLAIR = "G03";

    /*Goal tasks*/
    public static final String G01T01 = "G01T01";
    /**
     * Task ids are stored in a goal's completedTasks and key the full and short task text
     * properties.
     */
    public static final String G01T02 = "G01T02";
    public static final String G01T03 = "G01T03";
    public static final String G01T04 = "G01T04";

    /**
     * G01 and G02 have four task ids each; G03 through G07 have five.
     */
    public static final String G02T01 = "G02T01";
    public static final String G02T02 = "G02T02";
    public static final String G02T03 = "G02T03";
    public static final String G02T04 = "G02T04";

    public static final String G03T01 = "G03T01";
    public static final String G03T02 = "G03T02";
    public static final String G03T03 = "G03T03";
    public static final String G03T04 = "G03T04";
    public static final String G03T05 = "G03T05";

    public static final String G04T01 = "G04T01";
    public static final String G04T02 = "G04T02";
    public static final String G04T03 = "G04T03";
    public static final String G04T04 = "G04T04";
    public static final String G04T05 = "G04T05";

    public static final String G05T01 = "G05T01";
    public static final String G05T02 = "G05T02";
    public static final String G05T03 = "G05T03";
    public static final String G05T04 = "G05T04";
    public static final String G05T05 = "G05T05";

    /**
     * In order, Honeycomb's ids map to the sleep, cloud, catnip, super candy and balloon checks.
     */
    public static final String G06T01 = "G06T01";
    public static final String G06T02 = "G06T02";
    public static final String G06T03 = "G06T03";
    public static final String G06T04 = "G06T04";
    public static final String G06T05 = "G06T05";

    public static final String G07T01 = "G07T01";
    public static final String G07T02 = "G07T02";
    public static final String G07T03 = "G07T03";
    public static final String G07T04 = "G07T04";
    public static final String G07T05 = "G07T05";
}
