/*
 * Immutable snapshot of a download's bytes, with the percentage worked out once in the
 * constructor.
 */
package com.lanlalin.indiegame.entity;

/**
 * Bytes downloaded so far of a total, and the percentage.
 */
public class DownloadProgress {
    private final long totalSize;
    private final long currentSize;
    private final int progress;

    public DownloadProgress(long totalSize, long currentSize) {
        this.totalSize = totalSize;
        this.currentSize = currentSize;
        // Integer division truncates: 1000 of 2048 bytes gives 100000 / 2048 = 48. An unknown or
        // zero total, such as -1, gives 0.
        this.progress = totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public int getProgress() {
        return progress;
    }
}
