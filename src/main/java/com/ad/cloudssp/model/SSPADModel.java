package com.ad.cloudssp.model;

import java.util.List;

/**
 * The SSP slot table.
 */
public class SSPADModel {

    public List<SSPConfig> ssp_keys;
}
