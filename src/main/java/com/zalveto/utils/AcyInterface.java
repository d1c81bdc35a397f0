/*
 * Adds no members of its own to JsonAcyInterface, so implementing it only gives a class that type.
 */
package com.zalveto.utils;

import com.velneria.vo.asyncJson.attach.remote.JsonAcyInterface;

public interface AcyInterface extends JsonAcyInterface {

}
