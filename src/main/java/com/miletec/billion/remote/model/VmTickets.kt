/*
 * Lists exchangeable tickets: an exchange flag, a Long user rate and VmTicket entries. Each entry
 * has an id plus ticket, gold and rate counts.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmTickets : BaseVm() {

    private var isExchange = false
    private var userRate: Long = 0
    private var ticketList: List<VmTicket>? = null

    class VmTicket : BaseVm() {

        private var ticketId: String? = null
        private var ticketNum = 0
        private var goldNum = 0
        private var rateNum = 0
    }
}
