package com.garmevel.ghostvolleyfree;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** Records a sound loaded from an asset under the asset's place in the package, so that a test can ask whether it played. */
@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool {
	@Implementation
	protected int load(final AssetFileDescriptor pAssetFileDescriptor, final int pPriority) {
		// An asset descriptor has no path, so the sound is recorded under its start offset in the
		// package. Each asset has its own offset.
		return load(path(pAssetFileDescriptor), pPriority);
	}

	private static String path(final AssetFileDescriptor pAssetFileDescriptor) {
		return "asset@" + pAssetFileDescriptor.getStartOffset();
	}

	static String path(final Context pContext, final String pAsset) throws IOException {
		// The descriptor is closed once its offset is read. openFd throws an IOException for an
		// asset stored compressed.
		try (AssetFileDescriptor assetFileDescriptor = pContext.getAssets().openFd(pAsset)) {
			return path(assetFileDescriptor);
		}
	}
}
