/*
 * The answer to sending a verification code to an email address; callers only wait for it.
 */
package com.edmodo.app.model.datastructure

class ValidateEmailCode
