package app.di

import org.koin.dsl.module

// The app's Koin modules. Their bodies are the registrations in DispatchLambda kinds 13-17, joined
// as the classes they register come into the build.
val appModule = module { }
val dataModule = module { }
val networkModule = module { }
val repositoryModule = module { }
val viewModelModule = module { }
