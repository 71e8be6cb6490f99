package com.ad.cloudssp.model;

/**
 * One SSP slot: its position id, description and SSP key.
 */
public class SSPConfig {

    public int poi;

    public String des;

    public String ssp_key;
}
