/*
 * Translates the server's onboarding progress into the app's local step identifiers, so
 * registration screens know which step to show next and whether stepping back is possible. A
 * signed-in user who should see onboarding triggers a call to the onboarding service. The result's
 * flow variant and step position are stored in SharedPref, and the server's step name is mapped
 * through getRecognizableStep. Server steps with no local mapping are skipped by asking for
 * another step, recursively, forward or back. Failures end in STEP_DONE or false.
 */
package com.edmodo.app.page.auth.step

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.onboarding.OnboardingStatus
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.OnboardingsService
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withIO
import kotlin.jvm.JvmStatic

object UserRegStepHelper {
    const val STEP_INIT = "init"

    // represents onboarding is COMPLETE.
    const val STEP_DONE = "done"

    // TEACHER
    const val STEP_TEACHER_RESET_PASSWORD = "t_reset_password"
    const val STEP_TEACHER_COMPLETE_PROFILE = "t_complete_profile"
    const val STEP_TEACHER_INTENTION_PICKER = "t_intention_picker"
    const val STEP_TEACHER_VERIFY_EMAIL = "t_verify_email"
    const val STEP_TEACHER_FILL_BIRTHDAY = "t_fill_birthday"
    const val STEP_ADMIN_COMPLETE_PROFILE = "a_complete_profile"

    // STUDENT
    const val STEP_STUDENT_COMPLETE_PROFILE2 = "s_complete_profile2"
    const val STEP_STUDENT_CONSENT_POLICIES = "s_consent_policies"
    const val STEP_STUDENT_FILL_BIRTHDAY = "s_fill_birthday"
    const val STEP_STUDENT_NOTIFY_PARENT = "s_notify_parent"
    const val STEP_STUDENT_RESET_PASSWORD = "s_reset_password"
    const val STEP_STUDENT_VERIFY_PARENT_EMAIL = "s_verify_parent_email"
    const val STEP_STUDENT_VERIFY_PARENT_PHONE = "s_verify_parent_phone"
    const val STEP_STUDENT_VERIFY_EMAIL = "s_verify_email"
    const val STEP_STUDENT_NAMES = "s_student_names"

    // PARENT
    const val STEP_PARENT_COMPLETE_PROFILE = "p_complete_profile"
    const val STEP_PARENT_VERIFY_EMAIL = "p_verify_email"
    const val STEP_PARENT_VERIFY_PHONE = "p_verify_phone"

    /**
     * A positive user id counts as signed in; otherwise STEP_INIT is returned without any network
     * call.
     */
    suspend fun getNextOnboardingStep(currentStep: String?): String {
        if (AppSession.getCurrentUserId() > 0) {
            return if (isCurrentUserDisplayOnboarding) {
                requestNextStep(currentStep)
            } else {
                STEP_DONE
            }
        }
        return STEP_INIT
    }

    private suspend fun requestNextStep(currentStep: String?): String {
        try {
            // A null or empty currentStep fetches the server's current step without advancing it;
            // any other value asks the server to advance. Both calls run on the IO dispatcher.
            val step = withIO {
                if (currentStep.isNullOrEmpty()) {
                    OneAPI.getService<OnboardingsService>().getCurrentStepByUserId()
                } else {
                    OneAPI.getService<OnboardingsService>().gotoNextStep()
                }
            }

            // Written on every response, even a null one, so isVariantBulkUploadStudentLoginFlow
            // never sees a variant left over from an earlier response.
            SharedPref.set(SharedPrefKey.ONBOARDING_FLOW_VARIANT, step?.variant ?: "")

            if (step != null)
                recognizeOnboardingStep(step)

            return recognizeNextStep(
                step?.isDisplayOnboarding ?: false,
                currentStep,
                step?.currentStep,
                step?.variant
            )
        } catch (err: Exception) {
            // Any exception, including one thrown deeper in the recursion, is logged and falls
            // through to STEP_DONE, so onboarding ends rather than stalling.
            LogUtil.e { "could not get the OnBoarding status." }
        }

        return STEP_DONE
    }

    private suspend fun recognizeNextStep(
        isDisplayOnboarding: Boolean,
        currentStep: String?,
        newTargetStep: String?,
        variant: String?
    ): String {
        if (isDisplayOnboarding) {
            // If the server returns the same step name it was given, or no name, the result is
            // STEP_DONE, which stops the recursion from looping on a step that does not move.
            if (!newTargetStep.isNullOrEmpty() && currentStep != newTargetStep) {
                // use recognizable app local step.
                var nextStep: String? = getRecognizableStep(newTargetStep, variant)

                // if it's a non-recognizable step, then request one step ahead.
                if (nextStep == null) {
                    // Each unmapped step triggers another gotoNextStep. The chain ends at a
                    // mappable step, a repeated or missing step, onboarding being switched off, or
                    // an error.
                    nextStep = requestNextStep(newTargetStep)
                }
                return nextStep
            }
        }

        return STEP_DONE
    }

    private fun recognizeOnboardingStep(step: OnboardingStatus) {
        step.variantSteps?.filterNotNull()?.let {
            // With no current step, nothing is stored, not even the total. Null entries were
            // already dropped, so they don't count toward the total.
            val targetStep = step.currentStep ?: return

            SharedPref.set(SharedPrefKey.TOTAL_ONBOARDING_STEP, it.size)

            // Stored as 1-based. For variantSteps [a, b, c] and currentStep b, the total is 3 and
            // the current is 2. A step not in the list stores 0.
            val currentStepIndex = it.indexOf(targetStep)
            SharedPref.set(SharedPrefKey.CURRENT_ONBOARDING_STEP, if (currentStepIndex >= 0) currentStepIndex + 1 else 0)
        }
    }

    /**
     * Returns true only when the server moved back to a step this app can show.
     */
    suspend fun requestPreviousStep(currentStep: String?): Boolean {
        try {
            val step = withIO {
                OneAPI.getService<OnboardingsService>().gotoPreviousStep()
            }

            return recognizePreviousStep(step?.isDisplayOnboarding ?: false, currentStep, step?.currentStep)

        } catch (err: NetworkError) {
            LogUtil.e { "could not go back to the previous step." }
        }

        return false
    }

    private suspend fun recognizePreviousStep(isDisplayOnboarding: Boolean, currentStep: String?, newTargetStep: String?): Boolean {
        if (isDisplayOnboarding) {
            // The result short-circuits: a mappable step returns true at once, and an unmappable
            // one makes a further gotoPreviousStep request, skipping back past it.
            if (!newTargetStep.isNullOrEmpty() && currentStep != newTargetStep) {
                // use recognizable app local step.
                return getRecognizableStep(newTargetStep) != null || requestPreviousStep(newTargetStep)
            }
        }

        return false
    }

    /**
     * Recognize the step that can be found in current version of Android app.
     * If found, return it, otherwise return null.
     */
    private fun getRecognizableStep(targetStep: String?, variant: String? = null): String? = when (AppSession.getCurrentUserType()) {
        // teacher
        1 -> when(targetStep) {
            "verify_email" -> STEP_TEACHER_VERIFY_EMAIL
            "intention_picker2" -> STEP_TEACHER_INTENTION_PICKER
            "reset_password" -> STEP_TEACHER_RESET_PASSWORD
            "birth_date" -> STEP_TEACHER_FILL_BIRTHDAY
            "complete_profile2" ->
                if (variant == "school_admin_registration_flow")
                    // The school admin variant picks the admin profile step. Both branches are
                    // non-null, so back navigation, which passes no variant, is unaffected. User
                    // types other than 1, 2 and 3 get STEP_DONE, which is non-null and therefore
                    // counts as recognized.
                    STEP_ADMIN_COMPLETE_PROFILE
                else
                    STEP_TEACHER_COMPLETE_PROFILE
            else -> null
        }
        // student
        2 -> when(targetStep) {
            "verify_email" -> STEP_STUDENT_VERIFY_EMAIL
            "reset_password" -> STEP_STUDENT_RESET_PASSWORD
            "student_names" -> STEP_STUDENT_NAMES
            "complete_profile2" -> STEP_STUDENT_COMPLETE_PROFILE2
            "consent_policies" -> STEP_STUDENT_CONSENT_POLICIES
            "verify_parent_phone" -> STEP_STUDENT_VERIFY_PARENT_PHONE
            "verify_parent_email" -> STEP_STUDENT_VERIFY_PARENT_EMAIL
            "account_safety" -> STEP_STUDENT_NOTIFY_PARENT
            "birth_date" -> STEP_STUDENT_FILL_BIRTHDAY
            else -> null
        }
        // parent
        3 -> when (targetStep) {
            "complete_profile" -> STEP_PARENT_COMPLETE_PROFILE
            "verify_phone_number" -> STEP_PARENT_VERIFY_PHONE
            "verify_email" -> STEP_PARENT_VERIFY_EMAIL
            else -> null
        }
        else -> STEP_DONE
    }

    @get:JvmName("isCurrentUserDisplayOnboardingProp")
    val isCurrentUserDisplayOnboarding: Boolean
        get() = AppSession.isCurrentUserDisplayOnboarding()

    @JvmStatic fun isCurrentUserDisplayOnboarding() = isCurrentUserDisplayOnboarding

    /**
     * Compares against the variant last saved by requestNextStep.
     */
    fun isVariantBulkUploadStudentLoginFlow(): Boolean {
        return SharedPref.get<String>(SharedPrefKey.ONBOARDING_FLOW_VARIANT) == "bulk_upload_student_login_flow"
    }
}
