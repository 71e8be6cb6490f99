/*
 * Holds reward-tuning numbers: three float factors and ten int limits or thresholds, each with a
 * getter and a setter. toString renders eleven of them as name=value pairs. updateByRiskLevel
 * multiplies seven of them in place by one factor, so the current values depend on how many times
 * it has run since the fields were last set.
 */
package com.quamenia.wifipartner.model;

import java.io.Serializable;

public class WiFiGoldRewardParam implements Serializable
{
    /**
     * talrolia_reward and talrolia_maxreward are left out of this text.
     */
    @Override
    public String toString()
    {
        // Plain string concatenation, so float fields print in Java's default float form, for
        // example 0.5.
        return "WiFiGoldRewardParam{" +
                "network_wifi_a=" + network_wifi_a +
                ", network_flow_b=" + network_flow_b +
                ", network_day_reward_minute_n=" + network_day_reward_minute_n +
                ", connection_times_c=" + connection_times_c +
                ", connection_success_e=" + connection_success_e +
                ", connection_fail_f=" + connection_fail_f +
                ", period_times_g=" + period_times_g +
                ", period_max_h=" + period_max_h +
                ", period_least_i=" + period_least_i +
                ", ad_show_k=" + ad_show_k +
                ", connection_max_m=" + connection_max_m +
                '}';
    }

    private float network_wifi_a;
    private float network_flow_b;
    private int network_day_reward_minute_n;

    private int connection_times_c;
    private int connection_success_e;
    private int connection_fail_f;

    private float period_times_g;
    private int period_max_h;
    private int period_least_i;

    private int ad_show_k;

    private int connection_max_m;
    
    private int talrolia_reward;

    private int talrolia_maxreward;

    public int getAd_show_k()
    {
        return ad_show_k;
    }

    public int getConnection_fail_f()
    {
        return connection_fail_f;
    }

    public int getConnection_max_m()
    {
        return connection_max_m;
    }

    public int getConnection_success_e()
    {
        return connection_success_e;
    }

    public int getConnection_times_c()
    {
        return connection_times_c;
    }

    public int getNetwork_day_reward_minute_n()
    {
        return network_day_reward_minute_n;
    }

    public float getNetwork_flow_b()
    {
        return network_flow_b;
    }

    public float getNetwork_wifi_a()
    {
        return network_wifi_a;
    }

    public int getPeriod_least_i()
    {
        return period_least_i;
    }

    public int getPeriod_max_h()
    {
        return period_max_h;
    }

    public float getPeriod_times_g()
    {
        return period_times_g;
    }

    public void setAd_show_k(int ad_show_k)
    {
        this.ad_show_k = ad_show_k;
    }

    public void setConnection_fail_f(int connection_fail_f)
    {
        this.connection_fail_f = connection_fail_f;
    }

    public void setConnection_max_m(int connection_max_m)
    {
        this.connection_max_m = connection_max_m;
    }

    public void setConnection_success_e(int connection_success_e)
    {
        this.connection_success_e = connection_success_e;
    }

    public void setConnection_times_c(int connection_times_c)
    {
        this.connection_times_c = connection_times_c;
    }

    public void setNetwork_day_reward_minute_n(int network_day_reward_minute_n)
    {
        this.network_day_reward_minute_n = network_day_reward_minute_n;
    }

    public void setNetwork_flow_b(float network_flow_b)
    {
        this.network_flow_b = network_flow_b;
    }

    public void setNetwork_wifi_a(float network_wifi_a)
    {
        this.network_wifi_a = network_wifi_a;
    }

    public void setPeriod_least_i(int period_least_i)
    {
        this.period_least_i = period_least_i;
    }

    public void setPeriod_max_h(int period_max_h)
    {
        this.period_max_h = period_max_h;
    }

    public void setPeriod_times_g(float period_times_g)
    {
        this.period_times_g = period_times_g;
    }

    public void setTalrolia_reward(int talrolia_reward)
    {
        this.talrolia_reward = talrolia_reward;
    }

    public int getTalrolia_reward()
    {
        return talrolia_reward;
    }

    public void setTalrolia_maxreward(int talrolia_maxreward)
    {
        this.talrolia_maxreward = talrolia_maxreward;
    }

    public int getTalrolia_maxreward()
    {
        return talrolia_maxreward;
    }

    /**
     * Scales the fields in place. A second call applies risk again, so two calls with 0.5 give
     * 0.25. network_day_reward_minute_n, connection_times_c, period_times_g, ad_show_k and the
     * talrolia fields are never scaled.
     */
    public void updateByRiskLevel(float risk)
    {
        // Float fields keep fractions: a network_wifi_a of 1.5 with risk 0.5 becomes 0.75.
        network_wifi_a *= risk;
        network_flow_b *= risk;
        // Compound assignment converts the int to float, multiplies, then narrows back by
        // truncating toward zero. A connection_success_e of 5 with risk 0.5 gives 2.5, which is
        // stored as 2; a value of 1 drops to 0.
        connection_success_e *= risk;
        connection_fail_f *= risk;
        // Both period bounds use the same factor, but truncation can shift them unevenly. A least
        // of 3 and max of 4 with risk 0.5 become 1 and 2, while a least and max of 1 both become
        // 0.
        period_max_h *= risk;
        period_least_i *= risk;
        // Products beyond the int range saturate at Integer.MAX_VALUE or MIN_VALUE. Ints above
        // 2^24 can also lose low digits in the float step, even with risk 1.
        connection_max_m *= risk;

    }
}
