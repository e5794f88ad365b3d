package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

/** Stands in for the host's store of download lists, in memory. */
public class DownloadListDetailService {
    private final Map<Long, List<DownloadListDetail>> lists = new ConcurrentHashMap<>();

    /** Saves a task's list, as the host does after the fetch. */
    public void save(long taskId, List<DownloadListDetail> details) {
        lists.put(taskId, new ArrayList<>(details));
    }

    public List<DownloadListDetail> selectByRefId(long taskId) {
        return lists.getOrDefault(taskId, new ArrayList<>());
    }
}
