/*
 * Creates an order through the payments view model's repository and puts the repository's response
 * on orderResult.
 */
package app.viewmodel2

class CreateOrderFetch(
    private val viewModel: PaymentsViewModel,
    private val endPoint: String,
    private val createOrderRequest: HashMap<String, Any>,
    private val authorization: String
) {
    suspend operator fun invoke() {
        // The constructor takes the request before authorization, but the repository call takes
        // authorization first.
        val response = viewModel.repository.createOrder(endPoint,authorization,createOrderRequest)
        viewModel.orderResult.value = response
    }
}
