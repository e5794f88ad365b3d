package kd.ebg.egf.common.framework.bank.api;

/** Stands in for the host's IBankBatchSeqIDCreator. */
public interface IBankBatchSeqIDCreator {
}
