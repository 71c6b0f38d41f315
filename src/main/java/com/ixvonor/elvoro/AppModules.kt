package com.ixvonor.elvoro

import org.koin.dsl.module

/**
 * The Koin modules that ElvoroApp starts: every type that the code obtains through Koin
 * (by viewModel, by inject, get()), built from the constructor that it takes. View models are
 * registered with viewModel { }, the single instances with single { }.
 */
val appModule = module {
}

val appModules = listOf(appModule)
