package us.renbenix.matrix.model.otto;

/** Posted when the edited photo has been written to its output path. */
public class PhotoSaveFinishEvent {

    /** How long the save took, in milliseconds. */
    public long costMillis;

    public PhotoSaveFinishEvent(long costMillis) {
        this.costMillis = costMillis;
    }
}
