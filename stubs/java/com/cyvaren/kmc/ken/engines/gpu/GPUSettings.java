// Stands in for the kmc capture SDK's GPU settings (com.cyvaren.kmc.ken.engines.gpu.GPUSettings), which no
// registry serves: one shared settings object with the flag the SDK's DebugPresenter sets and reads.
package com.cyvaren.kmc.ken.engines.gpu;

public class GPUSettings {
    private static final GPUSettings settings = new GPUSettings();

    public boolean showProcessedImageAndBounds;

    public static GPUSettings getSettings() { return settings; }
}
