/*
 * Device business object that adds nothing to AbstractBO beyond its type.
 */
package com.zalveto.bo.device;

import com.zalveto.bo.base.AbstractBO;

public class DeviceInfoBO extends AbstractBO {
}
