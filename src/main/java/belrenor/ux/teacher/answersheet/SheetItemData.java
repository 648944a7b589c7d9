/*
 * Plain data record of a sheet item's score, title, subtitle and image bytes. Setters store what
 * they receive without checks, and the byte array is shared rather than copied.
 */
package belrenor.ux.teacher.answersheet;

final class SheetItemData {
	
	public void setScore(float score) {
		this.score = score;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public float getScore() {
		return score;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	private float score;
	private String title;
	private String subtitle;
	private byte[] imageData;
}
