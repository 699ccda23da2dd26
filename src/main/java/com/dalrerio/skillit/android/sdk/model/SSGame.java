/*
 * Read-only description of a game: title, minimum version, short description, icon, category,
 * package name, download link, a trained flag and release and debug certificate hashes. No
 * constructor or setter in this class assigns these fields, so each getter returns null or false
 * unless the object is filled some other way.
 */
package com.dalrerio.skillit.android.sdk.model;

import java.io.Serializable;

public class SSGame extends SSBaseModel implements Serializable {

	private String title;
	private boolean is_trained;
	private String minimum_version;
	private String descriptionShort;
	private String icon;
	private String category;
	private String package_name;
	private String download_url;
	private String release_certificate_hash;
	private String debug_certificate_hash;
    private String platform;

	public String getTitle() {
		return title;
	}

	public String getMinimumVersion() {
		return minimum_version;
	}

	public String getDescriptionShort() {
		return descriptionShort;
	}

	public String getIcon() {
		return icon;
	}

	public String getCategory() {
		return category;
	}
	
	public String getPackageName() {
		return package_name;
	}

	public String getDownloadUrl() {
		return download_url;
	}

	public boolean isTrained() {
		return is_trained;
	}

	public String getReleaseCertificateHash() {
		return release_certificate_hash;
	}

	public String getDebugCertificateHash() {
		return debug_certificate_hash;
	}
	
}
