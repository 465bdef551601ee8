/*
 * A filter effect whose preview and GPU commands are set directly, each falling back to "Normal"
 * when unset. Render and make efts are built identically, with no package key and no parameters,
 * and the parameter JSON is always empty and ignored on parse.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;

public class PGTestEffect extends PGFilterEffect {

    private String previewCmd;

    private String gpuCmd;


    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        // The null check runs on every build, so setting a command back to null restores "Normal".
        eft.preview_cmd = previewCmd != null ? previewCmd  : "Normal";
        eft.gpu_cmd = gpuCmd != null ? gpuCmd : "Normal";
        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        eft.preview_cmd = previewCmd != null ? previewCmd : "Normal";
        eft.gpu_cmd = gpuCmd != null ? gpuCmd : "Normal";
        return eft;
    }

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String json) {
    }

    public String getPreviewCmd() {
        return previewCmd;
    }

    public void setPreviewCmd(String previewCmd) {
        this.previewCmd = previewCmd;
    }

    public String getGpuCmd() {
        return gpuCmd;
    }

    public void setGpuCmd(String gpuCmd) {
        this.gpuCmd = gpuCmd;
    }
}
