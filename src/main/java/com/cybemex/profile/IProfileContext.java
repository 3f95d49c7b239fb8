/*
 * Profile module's context type, an IMainContext that adds no members of its own.
 */
package com.cybemex.profile;

import com.cybemex.lib_common.context.IMainContext;

public interface IProfileContext extends IMainContext {
}
