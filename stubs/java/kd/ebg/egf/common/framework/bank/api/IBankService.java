package kd.ebg.egf.common.framework.bank.api;

/** Stands in for the host's IBankService: a service class that a bank plug-in lists. */
public interface IBankService {

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
