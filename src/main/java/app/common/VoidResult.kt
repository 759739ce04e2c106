package app.common

import com.telletec.driver.route.navigation3.EmergencyContact

/** The emergency-contact screen, under the name the call-police screen pushes it by when no contact is set. */
val VoidResult = EmergencyContact
