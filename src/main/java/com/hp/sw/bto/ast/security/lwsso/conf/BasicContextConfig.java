package com.hp.sw.bto.ast.security.lwsso.conf;

import java.io.Serializable;

/**
 * The enabled flag shared by every context configuration. It starts true, as a handler's enabled
 * attribute does; handlers overwrite it in configure.
 */
public class BasicContextConfig implements BasicContextConfiguration, Serializable {

	private static final long serialVersionUID = -4286139205347128730L;

	private boolean enabled = true;

	public void setEnabled(boolean isEnabled) {
		this.enabled = isEnabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
