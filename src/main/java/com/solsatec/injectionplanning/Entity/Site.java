/*
 * Plain data record for one site, every field a public string.
 */
package com.solsatec.injectionplanning.Entity;

public class Site {

    public String id;
    public String label;
    public String dateLatestInjection;
    public String display_priority;
    public String status;
}
