/*
 * Holds one AppApiService and exposes it as repository, with no logic of its own.
 */
package app.data.sync

import app.data.api.AppApiService

class PhpRepository(val repository: AppApiService)
