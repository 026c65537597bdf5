package com.galrato.digest;

public enum NotifyStatus {
    STARTED, COMPLETED, FAILED
}
