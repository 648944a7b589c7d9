/*
 * Pulses a LightRingImageView's three rings. In the first half of the progress, each ring grows
 * from its own start size to full scale while the ring alpha drops from 100 to 0. In the second
 * half the rings shrink back and the alpha climbs again. onStart resets the alpha to 100, and
 * every step redraws.
 */
package belrenor.cloud.animation;

final class LightRingAnimationListener implements ProgressCallback {

	private LightRingImageView view;

	LightRingAnimationListener(LightRingImageView view) {
		this.view = view;
	}

	@Override
	public final void onStart() {
		this.view.ringAlpha = 100;
	}

	@Override
	public final void onProgress(float progress) {
		if (progress <= AnimationConstants.PROGRESS_DURING) {
			// from 0->1
			// three rings zoom in. middle ring (0.75-> 1), outer ring:
			// (0.95->1), inner ring: (0.55->1)

			// [0, 0.5):从小至大移动
			if (progress <= 0.45) {
				// control ring alpha
				this.view.ringAlpha = (int) ((0.45f - progress) / 0.45f * 100);
			} else {
				// Between 0.45 and 0.55 the alpha holds at 0, because the second branch writes it
				// only from 0.55 on.
				this.view.ringAlpha = 0;
			}

			// Scale rises linearly: outer from 0.95 to 1, middle from 0.75 to 1, inner from 0.55
			// to 1. At progress 0.25 the inner ring is 0.55 + 0.5 * 0.45 = 0.775.
			this.view.outerScale = 0.95f + (progress) / (AnimationConstants.PROGRESS_DURING) * 0.050000012f;
			this.view.middleScale = 0.75f + (progress) / (AnimationConstants.PROGRESS_DURING) * 0.25f;
			this.view.innerScale = 0.55f + (progress) / (AnimationConstants.PROGRESS_DURING) * 0.45f;

		} else if (progress > AnimationConstants.PROGRESS_DURING && progress <= AnimationConstants.PROGRESS_END) {
			// [0.5, 1]:从大至小移动
			if (progress >= 0.55) {
				// control ring alpha
				this.view.ringAlpha = (int) ((progress - 0.55f) / 0.45f * 100);
			}
			// Mirrors the first half: at progress 0.75 the inner ring is 1 - 0.5 * 0.45 = 0.775,
			// and at progress 1 each ring is back at its start size.
			this.view.outerScale = AnimationConstants.PROGRESS_END - (progress - AnimationConstants.PROGRESS_DURING)
					/ AnimationConstants.PROGRESS_DURING * 0.050000012f;
			this.view.middleScale = AnimationConstants.PROGRESS_END - (progress - AnimationConstants.PROGRESS_DURING)
					/ AnimationConstants.PROGRESS_DURING * 0.25f;
			this.view.innerScale = AnimationConstants.PROGRESS_END - (progress - AnimationConstants.PROGRESS_DURING)
					/ AnimationConstants.PROGRESS_DURING * 0.45f;
		}

		// Progress above 1 matches neither branch, so the rings keep their last values but the
		// view still redraws.
		this.view.invalidate();
	}
}
