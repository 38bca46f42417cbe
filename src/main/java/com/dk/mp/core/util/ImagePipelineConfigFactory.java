/*
 * Builds the Fresco image pipeline config with downsampling enabled, so large images are decoded
 * at a reduced size.
 */
package com.dk.mp.core.util;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class ImagePipelineConfigFactory {

	public static ImagePipelineConfig getImagePipelineConfig(Context context) {
		return ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true).build();
	}
}
