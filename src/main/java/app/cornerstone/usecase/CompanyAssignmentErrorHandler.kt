/*
 * Logs each throwable a flow catches, then passes it with the same collector to
 * KeyLookupUseCase.handleError.
 */
package app.cornerstone.usecase

import logging.Logger2
import kotlinx.coroutines.flow.FlowCollector
import app.result.Outcome

class CompanyAssignmentErrorHandler(private val useCase: KeyLookupUseCase) :
	suspend (FlowCollector<Outcome<*>>, Throwable) -> Unit {
	
	override suspend operator fun invoke(em: FlowCollector<Outcome<*>>, exception: Throwable) {
		Logger2.error(exception)
		useCase.handleError(em, exception)
	}
}
