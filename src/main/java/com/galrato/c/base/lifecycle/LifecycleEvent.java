package com.galrato.c.base.lifecycle;

/**
 * Activity 生命周期的一次变化: 哪个阶段, 回调之前还是之后
 */
public final class LifecycleEvent {

    public enum LifecycleStage {
        CREATE, RESUME, PAUSE, STOP, DESTROY
    }

    public enum CallbackPhase {
        BEFORE, AFTER
    }

    public final LifecycleStage stage;
    public final CallbackPhase phase;

    public LifecycleEvent(LifecycleStage stage, CallbackPhase phase) {
        this.stage = stage;
        this.phase = phase;
    }

    @Override
    public String toString() {
        return stage + "_" + phase;
    }
}
