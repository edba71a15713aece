/*
 * Holds an employee's id and names as nullable strings, each defaulting to null.
 */
package com.melbedex.lovestruckpremium.data

data class Employee(
    var employee_id: String? = null,
    var first_name: String? = null,
    var last_name: String? = null
)
